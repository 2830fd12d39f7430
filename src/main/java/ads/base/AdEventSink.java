/*
 * Declares reporting calls for ad events and ad errors; both take the ad type, a code, label, unit
 * id, message and extra text.
 */
package ads.base;

public class AdEventSink {
    public void sendEvent(int adType, int eventCode, String label, String adUnitId, String message, String extra) {
        throw null;
    }

    public void sendError(int adType, int errorCode, String label, String adUnitId, String message, String extra) {
        throw null;
    }
}
