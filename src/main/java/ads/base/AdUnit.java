package ads.base;

import android.app.Activity;

/**
 * Base for each ad format. The state fields start as not loaded, zero attempts and not started, and
 * subclasses override the no-op lifecycle methods.
 */
public class AdUnit {
    protected String label;
    protected String adUnitId;
    protected boolean loaded = false;
    protected int attempts = 0;
    protected int adType;
    protected Activity activity = null;
    protected boolean started = false;

    public AdUnit() {
    }

    public AdUnit(Activity parentActivity, String adId) {
        activity = parentActivity;
        adUnitId = adId;
    }

    public AdUnit(Activity parentActivity, String adId, int type) {
        activity = parentActivity;
        adUnitId = adId;
        adType = type;
    }

    /**
     * The argument is passed through unchanged from AdManager.showAd.
     */
    public void show(String label) {}

    public void load() {
    }

    public void destroy() {
    }

    public void close() {
    }
}
