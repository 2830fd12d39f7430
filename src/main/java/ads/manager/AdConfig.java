/*
 * Holds process-wide static ad settings: per-format retry delays in milliseconds, a retry limit,
 * enable flags and unit ids.
 */
package ads.manager;

public class AdConfig {
    protected static int bannerRetryDelay = 10000;
    /**
     * With no initializer this is 0, so the native load task is posted with no delay.
     */
    protected static int nativeRetryDelay;
    protected static int rewardRetryDelay = 5000;
    protected static int interstitialRetryDelay = 8000;
    public static int retryLimit = 2;
    /**
     * Defaults to false; AdManager.scheduleLoads posts load tasks only while it is false.
     */
    protected static boolean timersStarted;

    /**
     * AdManager.createAds skips any format whose id is null or empty.
     */
    public static String rewardedId = "";
    public static String interstitialId = "";
    public static String bannerId = "";
    public static String nativeId = "";
    public static String appOpenId = "";

    public static boolean bannerEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean nativeEnabled = true;

    public static void setInterstitialId(String id) {
        interstitialId = id;
    }

    public static void setBannerId(String id) {
        bannerId = id;
    }

    public static void setNativeId(String id) {
        nativeId = id;
    }

    public static void setRewardedId(String id) {
        rewardedId = id;
    }
}
