/*
 * An ad unit that only passes its activity and unit id to the base constructor.
 */
package ads.admob;

import android.app.Activity;

import ads.base.AdUnit;

public class AppOpenAd extends AdUnit {

    public AppOpenAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
