/*
 * Stand-in for the Bugly crash-report SDK, which is not served here as a library a Maven build can
 * compile against and whose servers cannot be reached. It logs each call it receives.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "Bugly";

    /**
     * Only logs here, unlike Bugly, which starts crash capture; the strategy is checked only for
     * null.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.d(TAG, "initCrashReport appId=" + appId + " debug=" + debug + " strategy=" + (strategy != null));
    }

    /**
     * Only logs, unlike Bugly, which uploads the exception as a report.
     */
    public static void postCatchedException(Throwable throwable) {
        Log.d(TAG, "postCatchedException " + throwable);
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            Log.d(TAG, "setCrashHandleCallback");
        }

        public void setUploadProcess(boolean uploadProcess) {
            Log.d(TAG, "setUploadProcess " + uploadProcess);
        }

        public void setAppChannel(String appChannel) {
            Log.d(TAG, "setAppChannel " + appChannel);
        }

        public void setAppVersion(String appVersion) {
            Log.d(TAG, "setAppVersion " + appVersion);
        }

        public void setAppPackageName(String appPackageName) {
            Log.d(TAG, "setAppPackageName " + appPackageName);
        }

        public void setAppReportDelay(long delayMillis) {
            Log.d(TAG, "setAppReportDelay " + delayMillis);
        }
    }

    public abstract static class CrashHandleCallback {
        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType,
                String errorMessage, String errorStack);

        public abstract byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                String errorMessage, String errorStack);
    }
}
