/*
 * Keeps one shared controller in a static field, written by setInstance and read by getInstance;
 * subclasses supply showAd and closeAd.
 */
package ads.base;

public class AdController {
    static AdController instance;
    public void setInstance(AdController controller) {
        instance = controller;
    }

    public static AdController getInstance() {
        return instance;
    }

    public void showAd(int adType, String label) {
        throw null;
    }

    public void closeAd(int adType) {
        throw null;
    }
}
