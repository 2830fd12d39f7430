package ads.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ads.base.AdController;
import ads.base.AdEventSink;
import ads.base.AdUnit;
import ads.admob.AppOpenAd;
import ads.admob.BannerAd;
import ads.admob.InterstitialAd;
import ads.admob.NativeAd;
import ads.admob.RewardedAd;

import app.common.Logger;
import app.common.PropertiesLoader;
import app.common.StringUtils;
import app.thread.NFThreadPool;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.unity3d.ads.metadata.MetaData;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that owns one ad unit per type, stored in a static map under the type number as a
 * decimal string.
 */
public class AdManager extends AdController {
    private static AdManager instance;
    public static Map<String, AdUnit> adsById = new HashMap<>();
    private Activity activity = null;
    protected String appId;
    protected static AdEventSink listener;
    public boolean delayElapsed = true;

    private AdManager() {

    }

    public static AdEventSink getListener() {
        return listener;
    }

    /**
     * Registering the new object through setInstance makes AdController.getInstance return this
     * same manager.
     */
    public static AdManager obtain() {
        if (instance == null) {
            instance = new AdManager();
            instance.setInstance(instance);
        }
        return instance;
    }

    // ads are stored under their type number: 2 banner, 3 interstitial, 4 rewarded, 7 app open, 8 native
    private void createAds() {
        if (!StringUtils.isNullOrEmpty(AdConfig.rewardedId)) {
            RewardedAd rewardedAd = new RewardedAd(this.activity, AdConfig.rewardedId);
            adsById.put("4", rewardedAd);
        }
        if (!StringUtils.isNullOrEmpty(AdConfig.bannerId)) {
            // The trailing 2 is passed as the unit's ad type.
            BannerAd bannerAd = new BannerAd(this.activity, AdConfig.bannerId, 2);
            adsById.put("2", bannerAd);
        }
        if (!StringUtils.isNullOrEmpty(AdConfig.interstitialId)) {
            InterstitialAd interstitialAd = new InterstitialAd(this.activity, AdConfig.interstitialId);
            adsById.put("3", interstitialAd);
        }
        if (!StringUtils.isNullOrEmpty(AdConfig.appOpenId)) {
            AppOpenAd appOpenAd = new AppOpenAd(this.activity, AdConfig.appOpenId);
            adsById.put("7", appOpenAd);
        }
        if (!StringUtils.isNullOrEmpty(AdConfig.nativeId)) {
            NativeAd nativeAd = new NativeAd(this.activity, AdConfig.nativeId, 8);
            adsById.put("8", nativeAd);
        }
    }

    /**
     * Each delayed task loads its ad. Posting to the main looper makes
     * the reloads run on the UI thread even though this method is called from a pool thread. Only
     * types that were created get a task.
     */
    private void scheduleLoads() {
        if (!AdConfig.timersStarted) {
            if (getAd(2) != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAdById(2);
                    }
                }, AdConfig.bannerRetryDelay);
            }
            if (getAd(8) != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAdById(8);
                    }
                }, AdConfig.nativeRetryDelay);
            }
            if (getAd(3) != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAdById(3);
                    }
                }, AdConfig.interstitialRetryDelay);
            }
            if (getAd(4) != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAdById(4);
                    }
                }, AdConfig.rewardRetryDelay);
            }
        }
    }

    /**
     * Ad types with no created unit are ignored silently.
     */
    private void loadAdById(int adType) {
        AdUnit ad = getAd(adType);
        if (ad != null) {
            ad.load();
        }
    }

    public void initSdk() {
        // SDK setup runs off the caller's thread. The consent metadata is committed before
        // MobileAds.initialize. scheduleLoads runs as soon as initialize returns, not from the
        // empty completion callback.
        NFThreadPool.submit("Admob init sdk", new Runnable() {
            @Override
            public void run() {
                MetaData metaData = new MetaData(activity);
                metaData.set("gdpr.consent", true);
                metaData.commit();
                MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                scheduleLoads();
            }
        });
    }

    public static void setListener(AdEventSink sink) {
        listener = sink;
    }

    private AdUnit getAd(int id) {
        // Builds the map key from the type number, for example 3 becomes "3".
        String adId = "" + id;
        if (adsById.containsKey(adId)) {
            return adsById.get(adId);
        }
        return null;
    }

    public void initAds(Activity activity) {
        configure(activity, "", true);
    }

    /**
     * adId must not be null, because isEmpty is called on it. An empty adId skips loading
     * properties. createAds must run before initSdk so that scheduleLoads can find the units. A
     * repeat call replaces units whose ids are still set and leaves other entries in place.
     */
    public void configure(Activity parentActivity, String adId, boolean initOnStart) {
        this.activity = parentActivity;
        if (!adId.isEmpty()) {
            this.appId = adId;
            PropertiesLoader.loadProperties(this.activity, adId);
        }
        createAds();
        if (initOnStart) {
            initSdk();
        }
    }

    @Override
    public void showAd(int adId, String label) {
        AdUnit ad = getAd(adId);
        if (ad != null) {
            ad.show(label);
            // Showing a banner (type 2) destroys the native ad (type 8) if one exists.
            if (adId == 2) {
                AdUnit nativeAd = getAd(8);
                if (nativeAd != null) {
                    // showing a banner destroys the native ad
                    nativeAd.destroy();
                }
            }
        }
        else {
            Logger.logDebug("showAd Ad " + adId + " obj is null");
        }
    }

    @Override
    public void closeAd(int adId) {
        AdUnit ad = getAd(adId);
        if (ad != null) {
            ad.close();
        }
        else {
            Logger.logDebug("closeAd Ad " + adId + " obj is null");
        }
    }

    /**
     * false clears the flag at once. true sets it back only 1000 ms later, on the calling thread's
     * looper, so the flag stays false for at least that second.
     */
    public void setDelayElapsed(boolean delay) {
        if (delay == false) {
            this.delayElapsed = false;
        }
        else {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayElapsed = true;
                }
            }, 1000);
        }
    }
}
